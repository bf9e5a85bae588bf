/*
 * Jackson binding for the app entry nested inside a group: a list of button records plus several
 * file links, a screen value and an update time, all kept as plain text. Reading maps each
 * snake_case JSON key to its field and skips unknown keys, and writing leaves out any field that
 * is null. The object only carries values between JSON and callers, with no checks or conversion.
 */
package com.sollerio.gtmccloud.api.Bean.GroupApi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class App{

	/**
	 * Each element is bound as a ButtonItem; a missing key leaves the list null, which also drops
	 * it on output, while an empty JSON array gives an empty list.
	 */
	@JsonProperty("button")
	private List<ButtonItem> button;

	@JsonProperty("tool_member_file_url")
	private String toolMemberFileUrl;

	@JsonProperty("tool_update_active_file_url")
	private String toolUpdateActiveFileUrl;

	@JsonProperty("tool_member_logout_file_url")
	private String toolMemberLogoutFileUrl;

	/**
	 * Stored as the raw string from JSON; no date parsing happens here, so callers that compare
	 * times must parse it themselves.
	 */
	@JsonProperty("app_updated_at")
	private String appUpdatedAt;

	@JsonProperty("tool_update_file_url")
	private String toolUpdateFileUrl;

	@JsonProperty("app_file_url")
	private String appFileUrl;

	@JsonProperty("screen")
	private String screen;

	@JsonProperty("tool_group_file_url")
	private String toolGroupFileUrl;

	public void setButton(List<ButtonItem> button){
		this.button = button;
	}

	public List<ButtonItem> getButton(){
		return button;
	}

	public void setToolMemberFileUrl(String toolMemberFileUrl){
		this.toolMemberFileUrl = toolMemberFileUrl;
	}

	public String getToolMemberFileUrl(){
		return toolMemberFileUrl;
	}

	public void setToolUpdateActiveFileUrl(String toolUpdateActiveFileUrl){
		this.toolUpdateActiveFileUrl = toolUpdateActiveFileUrl;
	}

	public String getToolUpdateActiveFileUrl(){
		return toolUpdateActiveFileUrl;
	}

	public void setToolMemberLogoutFileUrl(String toolMemberLogoutFileUrl){
		this.toolMemberLogoutFileUrl = toolMemberLogoutFileUrl;
	}

	public String getToolMemberLogoutFileUrl(){
		return toolMemberLogoutFileUrl;
	}

	public void setAppUpdatedAt(String appUpdatedAt){
		this.appUpdatedAt = appUpdatedAt;
	}

	public String getAppUpdatedAt(){
		return appUpdatedAt;
	}

	public void setToolUpdateFileUrl(String toolUpdateFileUrl){
		this.toolUpdateFileUrl = toolUpdateFileUrl;
	}

	public String getToolUpdateFileUrl(){
		return toolUpdateFileUrl;
	}

	public void setAppFileUrl(String appFileUrl){
		this.appFileUrl = appFileUrl;
	}

	public String getAppFileUrl(){
		return appFileUrl;
	}

	public void setScreen(String screen){
		this.screen = screen;
	}

	public String getScreen(){
		return screen;
	}

	public void setToolGroupFileUrl(String toolGroupFileUrl){
		this.toolGroupFileUrl = toolGroupFileUrl;
	}

	public String getToolGroupFileUrl(){
		return toolGroupFileUrl;
	}

	@Override
 	public String toString(){
		// Labels use the JSON key names; the button list prints through List.toString, which calls
		// ButtonItem.toString for each element, and null fields print as null.
		return 
			"App{" + 
			"button = '" + button + '\'' + 
			",tool_member_file_url = '" + toolMemberFileUrl + '\'' + 
			",tool_update_active_file_url = '" + toolUpdateActiveFileUrl + '\'' + 
			",tool_member_logout_file_url = '" + toolMemberLogoutFileUrl + '\'' + 
			",app_updated_at = '" + appUpdatedAt + '\'' + 
			",tool_update_file_url = '" + toolUpdateFileUrl + '\'' + 
			",app_file_url = '" + appFileUrl + '\'' + 
			",screen = '" + screen + '\'' + 
			",tool_group_file_url = '" + toolGroupFileUrl + '\'' + 
			"}";
		}
}
