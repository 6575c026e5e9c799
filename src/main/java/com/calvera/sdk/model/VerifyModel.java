/*
 * Map-backed model that has no keys of its own, since initMap adds nothing.
 */
package com.calvera.sdk.model;

public class VerifyModel extends BaseModel {

    public VerifyModel(String userUid) {
        super(userUid);
    }


    @Override
    protected void initMap() {

    }


}
