/*
 * Jackson binding for a JSON reply that carries only an integer status; any other key in the reply
 * is skipped instead of failing the read.
 */
package com.sollerio.gtmccloud.api.Bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdBean {
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonProperty("status")
    private int status;

    public void setStatus(int status){
        this.status = status;
    }

    public int getStatus(){
        return status;
    }

    @Override
    public String toString(){
        // Prints the status in quotes, e.g. status 1 gives AdBean{status = '1'}.
        return
                "AdBean{" +
                        "status = '" + status + '\'' +
                        "}";
    }
}
