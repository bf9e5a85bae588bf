/*
 * Jackson binding for a flat JSON reply with ids, status values, update flags, a push token,
 * device system, language, allowed-app and allowed-unit values and timestamps. Each snake_case key
 * maps to a field through its annotation and unknown keys are ignored. On output null strings are
 * omitted, while int fields are always written. Values pass through unchanged; nothing here parses
 * dates or checks ranges.
 */
package com.sollerio.gtmccloud.api.Bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HomeCompanyBean {

	@JsonProperty("user_status")
	private int userStatus;

	/**
	 * The int fields here default to 0 when their key is absent, so a missing flag and an explicit
	 * 0 look the same to callers.
	 */
	@JsonProperty("archive_updated")
	private int archiveUpdated;

	@JsonProperty("update")
	private int update;

	@JsonProperty("created_at")
	private String createdAt;

	@JsonProperty("home_updated")
	private int homeUpdated;

	@JsonProperty("firebase_token")
	private String firebaseToken;

	@JsonProperty("device_system")
	private String deviceSystem;

	/**
	 * The allowable values are stored as the strings received; any list or encoding inside them is
	 * left for callers to parse.
	 */
	@JsonProperty("unit_allowable")
	private String unitAllowable;

	/**
	 * Named around the Java keyword public and mapped back by the annotation; unlike the group
	 * record, this reply binds public as a String.
	 */
	@JsonProperty("public")
	private String jsonMemberPublic;

	@JsonProperty("updated_at")
	private String updatedAt;

	/**
	 * user_id and id are separate keys bound to separate int fields.
	 */
	@JsonProperty("user_id")
	private int userId;

	@JsonProperty("app_allowable")
	private String appAllowable;

	@JsonProperty("force")
	private int force;

	@JsonProperty("id")
	private int id;

	@JsonProperty("lang")
	private String lang;

	/**
	 * updated is a String while update, home_updated and archive_updated are ints, so similar
	 * names carry different types.
	 */
	@JsonProperty("updated")
	private String updated;

	@JsonProperty("status")
	private int status;

	public void setUserStatus(int userStatus){
		this.userStatus = userStatus;
	}

	public int getUserStatus(){
		return userStatus;
	}

	public void setArchiveUpdated(int archiveUpdated){
		this.archiveUpdated = archiveUpdated;
	}

	public int getArchiveUpdated(){
		return archiveUpdated;
	}

	public void setUpdate(int update){
		this.update = update;
	}

	public int getUpdate(){
		return update;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setHomeUpdated(int homeUpdated){
		this.homeUpdated = homeUpdated;
	}

	public int getHomeUpdated(){
		return homeUpdated;
	}

	public void setFirebaseToken(String firebaseToken){
		this.firebaseToken = firebaseToken;
	}

	public String getFirebaseToken(){
		return firebaseToken;
	}

	public void setDeviceSystem(String deviceSystem){
		this.deviceSystem = deviceSystem;
	}

	public String getDeviceSystem(){
		return deviceSystem;
	}

	public void setUnitAllowable(String unitAllowable){
		this.unitAllowable = unitAllowable;
	}

	public String getUnitAllowable(){
		return unitAllowable;
	}

	public void setJsonMemberPublic(String jsonMemberPublic){
		this.jsonMemberPublic = jsonMemberPublic;
	}

	public String getJsonMemberPublic(){
		return jsonMemberPublic;
	}

	public void setUpdatedAt(String updatedAt){
		this.updatedAt = updatedAt;
	}

	public String getUpdatedAt(){
		return updatedAt;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public int getUserId(){
		return userId;
	}

	public void setAppAllowable(String appAllowable){
		this.appAllowable = appAllowable;
	}

	public String getAppAllowable(){
		return appAllowable;
	}

	public void setForce(int force){
		this.force = force;
	}

	public int getForce(){
		return force;
	}

	public void setId(int id){
		this.id = id;
	}

	public int getId(){
		return id;
	}

	public void setLang(String lang){
		this.lang = lang;
	}

	public String getLang(){
		return lang;
	}

	public void setUpdated(String updated){
		this.updated = updated;
	}

	public String getUpdated(){
		return updated;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public int getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		// Output starts with the label Response{ rather than the class name, so log lines from
		// this object show that label; each value is quoted and nulls print as null.
		return 
			"Response{" + 
			"user_status = '" + userStatus + '\'' + 
			",archive_updated = '" + archiveUpdated + '\'' + 
			",update = '" + update + '\'' + 
			",created_at = '" + createdAt + '\'' + 
			",home_updated = '" + homeUpdated + '\'' + 
			",firebase_token = '" + firebaseToken + '\'' + 
			",device_system = '" + deviceSystem + '\'' + 
			",unit_allowable = '" + unitAllowable + '\'' + 
			",public = '" + jsonMemberPublic + '\'' + 
			",updated_at = '" + updatedAt + '\'' + 
			",user_id = '" + userId + '\'' + 
			",app_allowable = '" + appAllowable + '\'' + 
			",force = '" + force + '\'' + 
			",id = '" + id + '\'' + 
			",lang = '" + lang + '\'' + 
			",updated = '" + updated + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
