package jp.qualevel.procguide.confit;

import jp.qualevel.procguide.confit.model.ConfitParameter;

/**
 * Confit APIのパラメータ生成
 */
public final class ConfitParameterBuilder {

    private ConfitParameterBuilder() {
    }

    public static ConfitParameter getPostSubjectCommentParameter(String token, String subjectCode, String comment, String eventCode) {
        return null;
    }
}
