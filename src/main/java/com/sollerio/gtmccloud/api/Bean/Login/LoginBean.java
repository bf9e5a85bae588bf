package com.sollerio.gtmccloud.api.Bean.Login;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The login answer. On success token and user are set; on a refused login token is missing and
 * message holds the server's reason.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LoginBean{

	@JsonProperty("token")
	private String token;

	@JsonProperty("message")
	private String message;

	@JsonProperty("user")
	private User user;

	public void setToken(String token){
		this.token = token;
	}

	public String getToken(){
		return token;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setUser(User user){
		this.user = user;
	}

	public User getUser(){
		return user;
	}

	@Override
 	public String toString(){
		return 
			"LoginBean{" + 
			"token = '" + token + '\'' + 
			",message = '" + message + '\'' + 
			",user = '" + user + '\'' + 
			"}";
		}
}
