/*
 * Jackson data holder for the user part of a login answer: each private field is bound to its JSON
 * key through @JsonProperty, and unknown keys are skipped. Apart from the plain getters and
 * setters, the only behaviour is a toString that prints every field under its JSON key.
 */
package com.sollerio.gtmccloud.api.Bean.Login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The logged-in user. actual_user_id is the id the app sends as user_id afterwards; file_url is the
 * avatar image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class User{

	@JsonProperty("name")
	private String name;

	@JsonProperty("email")
	private String email;

	/**
	 * A primitive int, so a missing key leaves 0 rather than null, and NON_NULL never drops it
	 * when the object is written out.
	 */
	@JsonProperty("actual_user_id")
	private int actualUserId;

	@JsonProperty("file_url")
	private String fileUrl;

	@JsonProperty("role")
	private String role;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setActualUserId(int actualUserId){
		this.actualUserId = actualUserId;
	}

	public int getActualUserId(){
		return actualUserId;
	}

	public void setFileUrl(String fileUrl){
		this.fileUrl = fileUrl;
	}

	public String getFileUrl(){
		return fileUrl;
	}

	public void setRole(String role){
		this.role = role;
	}

	public String getRole(){
		return role;
	}

	@Override
 	public String toString(){
		return 
			"User{" + 
			"name = '" + name + '\'' + 
			",email = '" + email + '\'' + 
			",actual_user_id = '" + actualUserId + '\'' + 
			",file_url = '" + fileUrl + '\'' + 
			",role = '" + role + '\'' + 
			"}";
		}
}
