/*
 * Builds the ConfitParameter for the login and subject-comment actions. Each method sets the
 * action name, which ConfitApi.post appends to the base URL, and chains put calls for the form
 * fields that post encodes.
 */
package jp.qualevel.procguide.confit;

import jp.qualevel.procguide.confit.model.ConfitParameter;

/**
 * Confit APIのパラメータ生成
 */
public final class ConfitParameterBuilder {

    private ConfitParameterBuilder() {
    }

    /**
     * Used by ConfitAccountManager.login, so no token is included.
     */
    public static ConfitParameter getLoginParameter(String id, String password) {
        ConfitParameter param = new ConfitParameter();
        param.setAction("login");
        return param.put("id", id).put("password", password);
    }

    public static ConfitParameter getPostSubjectCommentParameter(String token, String subjectCode, String comment, String eventCode) {
        ConfitParameter param = new ConfitParameter();
        param.setAction("post_subject_comment");
        return param.put("token", token).put("subjectCode", subjectCode).put("comment", comment).put("eventCode", eventCode);
    }

    /**
     * Used by ConfitSocialManager.deleteSubjectComment.
     */
    public static ConfitParameter getDeleteSubjectCommentParameter(String token, String eventCode, String commentId) {
        ConfitParameter param = new ConfitParameter();
        param.setAction("delete_subject_comment");
        return param.put("token", token).put("eventCode", eventCode).put("commentId", commentId);
    }
}
