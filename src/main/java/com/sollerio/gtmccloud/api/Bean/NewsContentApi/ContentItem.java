/*
 * Jackson data holder for one block of a news item's content: fields map one to one to JSON keys,
 * unknown keys are ignored, and nulls are left out when the object is written back to JSON.
 */
package com.sollerio.gtmccloud.api.Bean.NewsContentApi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One content block of a news item: a text (type "text", content holds it) or a file (file_url,
 * with its extension deciding how it is shown).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ContentItem{

	/**
	 * Primitive long: a missing key leaves 0, so 0 cannot be told apart from an absent id.
	 */
	@JsonProperty("content_id")
	private long contentId;

	/**
	 * Only stored here; nothing in this class orders blocks by it, and a missing key also gives 0.
	 */
	@JsonProperty("sort")
	private long sort;

	@JsonProperty("type")
	private String type;

	@JsonProperty("content")
	private String content;

	/**
	 * Read from its own key, not derived from fileUrl; a missing key leaves null.
	 */
	@JsonProperty("extension")
	private String extension;

	@JsonProperty("file_url")
	private String fileUrl;

	public void setContentId(long contentId){
		this.contentId = contentId;
	}

	public long getContentId(){
		return contentId;
	}

	public void setSort(long sort){
		this.sort = sort;
	}

	public long getSort(){
		return sort;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setContent(String content){
		this.content = content;
	}

	public String getContent(){
		return content;
	}

	public void setExtension(String extension){
		this.extension = extension;
	}

	public String getExtension(){
		return extension;
	}

	public void setFileUrl(String fileUrl){
		this.fileUrl = fileUrl;
	}

	public String getFileUrl(){
		return fileUrl;
	}

	@Override
 	public String toString(){
		return 
			"ContentItem{" + 
			"content_id = '" + contentId + '\'' + 
			",sort = '" + sort + '\'' + 
			",type = '" + type + '\'' + 
			",content = '" + content + '\'' + 
			",extension = '" + extension + '\'' + 
			",file_url = '" + fileUrl + '\'' + 
			"}";
		}
}
