/*
 * Jackson binding for one button record inside an app: an id and name, two corner positions, a
 * function type with its content, an image link, an update time and two integer flags. JSON keys
 * map to fields through the annotations and unknown keys are ignored. On output null strings are
 * dropped, while the numeric fields are always written because primitives cannot be null.
 */
package com.sollerio.gtmccloud.api.Bean.GroupApi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ButtonItem {

    /**
     * The four position fields are doubles read straight from JSON, so fractional coordinates keep
     * their precision; a key absent from the input leaves 0.0 in place.
     */
    @JsonProperty("position_right_x")
    private double positionRightX;

    /**
     * Held as an int rather than a boolean, so any integer the server sends is kept as is; the
     * getter name getIsLogin resolves to the same property name isLogin, so output carries a
     * single key.
     */
    @JsonProperty("isLogin")
    private int isLogin;

    @JsonProperty("button_function_type")
    private String buttonFunctionType;

    /**
     * Stored alongside the function type as raw text; this class does not interpret either value.
     */
    @JsonProperty("button_function_content")
    private String buttonFunctionContent;

    @JsonProperty("button_updated_at")
    private String buttonUpdatedAt;

    /**
     * A long, so ids above the int range fit; an absent key gives 0, which callers cannot tell
     * apart from a real id of 0.
     */
    @JsonProperty("button_id")
    private long buttonId;

    @JsonProperty("name")
    private String name;

    /**
     * Handled the same way as isLogin: the integer passes through unchanged and defaults to 0 when
     * the key is missing.
     */
    @JsonProperty("isVisible")
    private int isVisible;

    @JsonProperty("position_left_x")
    private double positionLeftX;

    @JsonProperty("position_left_y")
    private double positionLeftY;

    @JsonProperty("button_file_url")
    private String buttonFileUrl;

    @JsonProperty("position_right_y")
    private double positionRightY;

    public void setPositionRightX(double positionRightX){
        this.positionRightX = positionRightX;
    }

    public double getPositionRightX(){
        return positionRightX;
    }

    public void setIsLogin(int isLogin){
        this.isLogin = isLogin;
    }

    public int getIsLogin(){
        return isLogin;
    }

    public void setButtonFunctionType(String buttonFunctionType){
        this.buttonFunctionType = buttonFunctionType;
    }

    public String getButtonFunctionType(){
        return buttonFunctionType;
    }

    public void setButtonFunctionContent(String buttonFunctionContent){
        this.buttonFunctionContent = buttonFunctionContent;
    }

    public String getButtonFunctionContent(){
        return buttonFunctionContent;
    }

    public void setButtonUpdatedAt(String buttonUpdatedAt){
        this.buttonUpdatedAt = buttonUpdatedAt;
    }

    public String getButtonUpdatedAt(){
        return buttonUpdatedAt;
    }

    public void setButtonId(long buttonId){
        this.buttonId = buttonId;
    }

    public long getButtonId(){
        return buttonId;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setIsVisible(int isVisible){
        this.isVisible = isVisible;
    }

    public int getIsVisible(){
        return isVisible;
    }

    public void setPositionLeftX(double positionLeftX){
        this.positionLeftX = positionLeftX;
    }

    public double getPositionLeftX(){
        return positionLeftX;
    }

    public void setPositionLeftY(double positionLeftY){
        this.positionLeftY = positionLeftY;
    }

    public double getPositionLeftY(){
        return positionLeftY;
    }

    public void setButtonFileUrl(String buttonFileUrl){
        this.buttonFileUrl = buttonFileUrl;
    }

    public String getButtonFileUrl(){
        return buttonFileUrl;
    }

    public void setPositionRightY(double positionRightY){
        this.positionRightY = positionRightY;
    }

    public double getPositionRightY(){
        return positionRightY;
    }

    @Override
    public String toString(){
        // Prints every field with its JSON key as the label and the value in quotes, e.g. a
        // missing name shows as name = 'null' and an unset position as '0.0'.
        return
                "ButtonItem{" +
                        "position_right_x = '" + positionRightX + '\'' +
                        ",isLogin = '" + isLogin + '\'' +
                        ",button_function_type = '" + buttonFunctionType + '\'' +
                        ",button_function_content = '" + buttonFunctionContent + '\'' +
                        ",button_updated_at = '" + buttonUpdatedAt + '\'' +
                        ",button_id = '" + buttonId + '\'' +
                        ",name = '" + name + '\'' +
                        ",isVisible = '" + isVisible + '\'' +
                        ",position_left_x = '" + positionLeftX + '\'' +
                        ",position_left_y = '" + positionLeftY + '\'' +
                        ",button_file_url = '" + buttonFileUrl + '\'' +
                        ",position_right_y = '" + positionRightY + '\'' +
                        "}";
    }
}
