package jp.qualevel.procguide.confit;

import jp.qualevel.procguide.confit.model.ConfitParameter;
import jp.qualevel.procguide.confit.model.ConfitResult;

/**
 * Confit APIの呼び出し
 */
public final class ConfitApi {

    private ConfitApi() {
    }

    public static ConfitResult get(String action) {
        return new ConfitResult(ConfitResult.FATAL_ERROR, null);
    }

    public static ConfitResult getByUrl(String url) {
        return new ConfitResult(ConfitResult.FATAL_ERROR, null);
    }

    public static ConfitResult post(ConfitParameter param) {
        return new ConfitResult(ConfitResult.FATAL_ERROR, null);
    }
}
