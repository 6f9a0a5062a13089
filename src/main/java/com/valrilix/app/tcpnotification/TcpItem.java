/*
 * Plain mutable holder for one card shown by TcpAdapter and passed back to the presenter on
 * clicks. Every field, ids included, is a String, and each is written by its setter and read by
 * its getter with no checks or defaults, so a field never set stays null.
 */
package com.valrilix.app.tcpnotification;

public class TcpItem {
    /**
     * name, description and logoUrl are what TcpAdapter displays; a null or empty logoUrl makes it
     * show a text fallback built from name instead of a logo.
     */
    private String name;
    private String description;
    private String logoUrl;
    /**
     * Stored as a String, while TcpCardData keeps projectId as an Integer.
     */
    private String projectId;
    private String resCom;
    private String city;
    private String localityId;
    private String propertyType;
    private String configId;
    private String projectName;
    private String advertiserId;

    public String getAdvertiserId() {
        return advertiserId;
    }

    public String getCity() {
        return city;
    }

    public String getConfigId() {
        return configId;
    }

    public String getLocalityId() {
        return localityId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public String getResCom() {
        return resCom;
    }

    public String getDescription() {
        return description;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConfigId(String configID) {
        this.configId = configID;
    }

    public void setLocalityId(String localityId) {
        this.localityId = localityId;
    }

    public void setProjectId(String projectID) {
        this.projectId = projectID;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public void setResCom(String resCom) {
        this.resCom = resCom;
    }

    public void setDescription(String TCPDescription) {
        this.description = TCPDescription;
    }

    public void setLogoUrl(String TCPLogoURL) {
        this.logoUrl = TCPLogoURL;
    }

    public void setName(String TCPName) {
        this.name = TCPName;
    }
}
