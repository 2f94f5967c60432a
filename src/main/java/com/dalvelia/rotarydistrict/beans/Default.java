package com.dalvelia.rotarydistrict.beans;

/**
 * Status reply of the server, such as {"Status":"Failure","Msg":"..."}; only the message is read.
 */
public class Default {
    private String Msg;

    public String getMsg() {
        return Msg;
    }
}
