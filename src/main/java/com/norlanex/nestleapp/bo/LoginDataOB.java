package com.norlanex.nestleapp.bo;

/**
 * Holds the signed-in user's profile: id, name, code, image url, phone, update count, an int type,
 * distribution id, email and cnic.
 */
public class LoginDataOB {
    private int id;
    private String name;
    private String code;
    private String imageUrl;
    private String phone;
    /**
     * code, imageUrl, updateCount, type, distributionId and cnic have getters only. Code outside
     * this class can read every field but can set only id, name, phone and email.
     */
    private int updateCount;
    private int type;
    private int distributionId;
    private String email;
    private String cnic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public int getType() {
        return type;
    }

    public int getDistributionId() {
        return distributionId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCnic() {
        return cnic;
    }
}
