package jp.qualevel.procguide.confit;

/**
 * Confitソーシャル機能管理
 */
public final class ConfitSocialManager {

    public boolean deleteSubjectComment(String token, String eventCode, String commentId) {
        return false;
    }
}
