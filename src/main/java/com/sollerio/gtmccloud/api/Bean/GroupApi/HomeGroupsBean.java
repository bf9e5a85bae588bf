package com.sollerio.gtmccloud.api.Bean.GroupApi;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The home group answer: the list of groups (units) under "groups". A missing key leaves null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HomeGroupsBean{

	@JsonProperty("groups")
	private List<GroupsItem> groups;

	public void setGroups(List<GroupsItem> groups){
		this.groups = groups;
	}

	public List<GroupsItem> getGroups(){
		return groups;
	}

	@Override
 	public String toString(){
		return 
			"HomeGroupsBean{" + 
			"groups = '" + groups + '\'' + 
			"}";
		}
}
