// Stand-in for a Google Mobile Ads SDK internal: a failed signal load.
package ads.client;

public final class SignalLoadException extends Exception {
    public final AdErrorCode errorCode;

    public SignalLoadException(AdErrorCode errorCode) {
        super(errorCode.name());
        this.errorCode = errorCode;
    }
}
