/*
 * Holds one surveyor's profile and figures as a Serializable bean: identity and contact fields,
 * app version, status, upload permission, route update details and several Integer targets and
 * counts. Each field is an object type, so any value that is never supplied reads as null rather
 * than 0 or false. There is no logic; values pass in and out through plain getters and setters.
 */
package com.norlanex.nestleapp.bo;

import java.io.Serializable;

public class Surveyor implements Serializable{
	private Integer id;
	private String phone;
	private String email;
	/**
	 * Integer, not int, so a missing type stays null; unboxing it to compare with an int throws
	 * NullPointerException.
	 */
	private Integer type;
	private String fullName;
	private String mCode;
	private String appVersion;
	private Integer productiveShops;
	private String status;
	private String createdDatetime;
	private String cnic;
	/**
	 * Stored as text, not a Boolean, so a reader has to compare the string itself rather than test
	 * a flag.
	 */
	private String isUploadAllowed;
	private String emergencyNumbers;
	private String lastUpdateRoute;
	private Integer updateCount;
	/**
	 * These Integer counts may each be null. A ratio such as productiveShops divided by target
	 * needs a null check on both and a zero check on target, because integer division by 0 throws
	 * ArithmeticException.
	 */
	private Integer target;
	private Integer productiveTarget;
	private Integer interestedTarget;
	private Integer productiveIntercepts;

	public Integer getInterestedTarget() {
		return interestedTarget;
	}

	public void setInterestedTarget(Integer interestedTarget) {
		this.interestedTarget = interestedTarget;
	}

	public Integer getProductiveTarget() {
		return productiveTarget;
	}

	public void setProductiveTarget(Integer productiveTarget) {
		this.productiveTarget = productiveTarget;
	}

	public Integer getTarget() {
		return target;
	}

	public void setTarget(Integer target) {
		this.target = target;
	}

	public String getLastUpdateRoute() {
		return lastUpdateRoute;
	}

	public void setLastUpdateRoute(String lastUpdateRoute) {
		this.lastUpdateRoute = lastUpdateRoute;
	}

	public Integer getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(Integer updateCount) {
		this.updateCount = updateCount;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * The accessor names keep the field's lowercase m (getmCode, setmCode), so code that looks
	 * properties up by name must use exactly these names.
	 */
	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public Integer getProductiveIntercepts() {
		return productiveIntercepts;
	}

	public void setProductiveIntercepts(Integer productiveIntercepts) {
		this.productiveIntercepts = productiveIntercepts;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreatedDatetime() {
		return createdDatetime;
	}

	public void setCreatedDatetime(String createdDatetime) {
		this.createdDatetime = createdDatetime;
	}

	public String getCnic() {
		return cnic;
	}

	public void setCnic(String cnic) {
		this.cnic = cnic;
	}

	public String getIsUploadAllowed() {
		return isUploadAllowed;
	}

	public void setIsUploadAllowed(String isUploadAllowed) {
		this.isUploadAllowed = isUploadAllowed;
	}

	public Integer getProductiveShops() {
		return productiveShops;
	}

	public void setProductiveShops(Integer productiveShops) {
		this.productiveShops = productiveShops;
	}

	public String getEmergencyNumbers() {
		return emergencyNumbers;
	}

	public void setEmergencyNumbers(String emergencyNumbers) {
		this.emergencyNumbers = emergencyNumbers;
	}
}
