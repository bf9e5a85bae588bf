/*
 * Jackson binding for one group entry: an id, a name per language, an integer public value and the
 * nested app record that holds the buttons and file links. Unknown keys are skipped on read, and
 * null strings or a null app are left out on write.
 */
package com.sollerio.gtmccloud.api.Bean.GroupApi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupsItem{

	@JsonProperty("app")
	private App app;

	@JsonProperty("lang_name")
	private String langName;

	/**
	 * public is a Java keyword, so the field takes another name and the annotation maps it back to
	 * the JSON key public; here the value is bound as an int.
	 */
	@JsonProperty("public")
	private int jsonMemberPublic;

	@JsonProperty("jp_name")
	private String jpName;

	@JsonProperty("tw_name")
	private String twName;

	@JsonProperty("en_name")
	private String enName;

	/**
	 * A long id; an absent key leaves 0.
	 */
	@JsonProperty("id")
	private long id;

	public void setApp(App app){
		this.app = app;
	}

	public App getApp(){
		return app;
	}

	public void setLangName(String langName){
		this.langName = langName;
	}

	public String getLangName(){
		return langName;
	}

	public void setJsonMemberPublic(int jsonMemberPublic){
		this.jsonMemberPublic = jsonMemberPublic;
	}

	public int getJsonMemberPublic(){
		return jsonMemberPublic;
	}

	public void setJpName(String jpName){
		this.jpName = jpName;
	}

	public String getJpName(){
		return jpName;
	}

	public void setTwName(String twName){
		this.twName = twName;
	}

	public String getTwName(){
		return twName;
	}

	public void setEnName(String enName){
		this.enName = enName;
	}

	public String getEnName(){
		return enName;
	}

	public void setId(long id){
		this.id = id;
	}

	public long getId(){
		return id;
	}

	@Override
 	public String toString(){
		return 
			"GroupsItem{" + 
			"app = '" + app + '\'' + 
			",lang_name = '" + langName + '\'' + 
			",public = '" + jsonMemberPublic + '\'' + 
			",jp_name = '" + jpName + '\'' + 
			",tw_name = '" + twName + '\'' + 
			",en_name = '" + enName + '\'' + 
			",id = '" + id + '\'' + 
			"}";
		}
}
