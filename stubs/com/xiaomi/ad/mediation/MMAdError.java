// Stand-in for the Xiaomi MiMo mediation SDK's MMAdError: a load or show error.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = String.valueOf(errorCode);
        this.errorMessage = errorMessage;
    }
}
