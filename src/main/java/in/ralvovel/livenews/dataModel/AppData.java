/*
 * Mutable holder for one promoted app: four public text fields, each with a setter. app_id has no
 * getter, so readers use the name, icon and URL getters or the public fields.
 */
package in.ralvovel.livenews.dataModel;

/**
 * One promoted app from the configuration's appData.
 */
public class AppData {
    public String app_id, app_name, app_icon, app_url;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}
