/*
 * Turns a numeric status code into a Message whose id is that code and, for four of the codes, a
 * fixed user-facing text. The int constants are the codes, the String constants are the texts, and
 * getMessage is the only logic.
 */
package com.norlanex.nestleapp.bo;

import java.io.Serializable;

public class MessageFactory implements Serializable{
    public static final int ERROR_AUTHENTICATION=0;
    public static final int SUCCESS=1;
    public static final int ERROR_AUTHORIZATION=2;
    public static final int ERROR_NETWORK=3;
    public static final int ERROR_VERSION=4;
    public static final int STATUS_NORMAL=-1;
    public static final int ERROR_IMEI=7;
    public static final int ERROR_EMPLOYEE_ID=8;
    public static final int ERROR_DATE_TIME=11;

    public static final String ERROR_AUTHENTICATION_MSG="This device is not authorized for using this application";
    public static final String ERROR_AUTHORIZATION_MSG="Invalid merchandiser code";
    public static final String ERROR_NETWORK_MSG="Something wrong with the request, Please ensure you are using right version";
    public static final String ERROR_VERSION_MSG="A new version with updated features is now available. Press update to download";


    /**
     * Builds a new Message on each call. Only ERROR_AUTHENTICATION, ERROR_AUTHORIZATION,
     * ERROR_NETWORK and ERROR_VERSION get a description. SUCCESS, STATUS_NORMAL, ERROR_IMEI,
     * ERROR_EMPLOYEE_ID, ERROR_DATE_TIME and any other number come back with the id set and
     * setDescription never called. For example, getMessage(2) gives id 2 with the
     * merchandiser-code text, and getMessage(7) gives id 7 alone.
     */
    public static Message getMessage(int id){
        Message message=new Message();
        message.setId(id);
        switch (id){
            case ERROR_AUTHENTICATION:
                message.setDescription(ERROR_AUTHENTICATION_MSG);
                break;
            case ERROR_AUTHORIZATION:
                message.setDescription(ERROR_AUTHORIZATION_MSG);
                break;
            case ERROR_NETWORK:
                message.setDescription(ERROR_NETWORK_MSG);
                break;
            case ERROR_VERSION:
                message.setDescription(ERROR_VERSION_MSG);
            default:
        }
        return message;
    }
}
