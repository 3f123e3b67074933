package com.pribetia.teachermobile.bean.retrofit;

/**
 * Response of qr2url, which asks the PC side to play a scanned code.
 */
public class QRPlayEntity {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
