/*
 * Read-only Serializable model of the post that a forward points at. It has getters only, so
 * nothing in this class changes a value once it is populated.
 */
package com.ralrorex.hiyin.network.bean;

import java.io.Serializable;
import java.util.List;

/** The post a forward points at. */
public class DynamicRootPostBean implements Serializable {

    private int id;
    private int userId;
    private String nickName;
    private String content;
    /**
     * Holds DynamicResource items, which are Serializable too, so serializing this post includes
     * its media.
     */
    private List<DynamicResource> resourceList;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public List<DynamicResource> getResourceList() {
        return resourceList;
    }
}
