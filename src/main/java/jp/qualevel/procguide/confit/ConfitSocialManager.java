/*
 * Deletes one of the user's subject comments through a POST and reports whether it succeeded.
 */
package jp.qualevel.procguide.confit;

import jp.qualevel.procguide.confit.model.ConfitResult;

/**
 * Confitソーシャル機能管理
 */
public final class ConfitSocialManager {

    /**
     * 自分のコメントを削除する
     */
    public boolean deleteSubjectComment(String token, String eventCode, String commentId) {
        // Success needs status OK, a JSON body and a "state" of 1. optInt yields 0 when "state" is
        // missing, so that case counts as failure.
        ConfitResult result = ConfitApi.post(ConfitParameterBuilder.getDeleteSubjectCommentParameter(token, eventCode, commentId));
        return result.getResponseCode() == ConfitResult.RESPONSE_OK && result.getData() != null
                && result.getData().optInt("state") == 1;
    }
}
