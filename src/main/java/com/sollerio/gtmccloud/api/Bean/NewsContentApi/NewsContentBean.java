/*
 * Jackson data holder for a single news item answer: the message, name and date strings and the
 * list of content blocks each come from the JSON key of the same name, with unknown keys ignored.
 */
package com.sollerio.gtmccloud.api.Bean.NewsContentApi;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One news item: its title (name), date and content blocks in order. message is "No data" when
 * the item has nothing to show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NewsContentBean{

	@JsonProperty("message")
	private String message;

	@JsonProperty("name")
	private String name;

	/**
	 * Stored as the raw string the server sends; nothing here parses or checks its format.
	 */
	@JsonProperty("date")
	private String date;

	/**
	 * Null when the key is absent, so a caller must test it before walking the blocks.
	 */
	@JsonProperty("content")
	private List<ContentItem> content;

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setDate(String date){
		this.date = date;
	}

	public String getDate(){
		return date;
	}

	public void setContent(List<ContentItem> content){
		this.content = content;
	}

	public List<ContentItem> getContent(){
		return content;
	}

	@Override
 	public String toString(){
		return 
			"NewsContentBean{" + 
			"message = '" + message + '\'' + 
			",name = '" + name + '\'' + 
			",date = '" + date + '\'' + 
			",content = '" + content + '\'' + 
			"}";
		}
}
