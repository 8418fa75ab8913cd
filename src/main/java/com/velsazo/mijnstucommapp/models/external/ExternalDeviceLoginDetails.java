package com.velsazo.mijnstucommapp.models.external;

import java.io.Serializable;

/** The login code of a newly made follower login, which the follower enters on their device. */
public class ExternalDeviceLoginDetails implements Serializable {
    private String loginCode;

    public ExternalDeviceLoginDetails(String loginCode) {
        this.loginCode = loginCode;
    }

    public String getLoginCode() {
        return loginCode;
    }
}
