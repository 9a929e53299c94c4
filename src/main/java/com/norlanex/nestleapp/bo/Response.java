/*
 * Carries one integer, clientServeyId, which reads 0 if never set, and prints it through toString
 * as Response{clientServeyId=N} for logging.
 */
package com.norlanex.nestleapp.bo;

public class Response {
    private int clientServeyId;

    public int getClientServeyId() {
        return clientServeyId;
    }

    public void setClientServeyId(int clientServeyId) {
        this.clientServeyId = clientServeyId;
    }

    @Override
    public String toString() {
        return "Response{" +
                "clientServeyId=" + clientServeyId +
                '}';
    }
}
