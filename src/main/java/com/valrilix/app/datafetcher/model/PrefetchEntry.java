/*
 * Adds setters to PrefetchRecord's protected fields. The actual url and params land in the url and
 * params read by getUrl and getParams.
 */
package com.valrilix.app.datafetcher.model;

/**
 * A row of the prefetch table.
 */
public class PrefetchEntry extends PrefetchRecord {

    public void setActualUrl(String actualUrl) {
        this.url = actualUrl;
    }

    public void setActualParams(String actualParams) {
        this.params = actualParams;
    }

    public void setApiCode(int apiCode) {
        this.apiCode = apiCode;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
