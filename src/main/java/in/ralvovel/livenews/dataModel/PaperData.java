/*
 * Mutable holder for one newspaper, laid out like ChannelData but with a paper URL instead of a
 * video id and no live flag. Every field is public text with a setter, and paper_id has no getter.
 * view_type and logo_scale_type stay as strings for the list screen to read.
 */
package in.ralvovel.livenews.dataModel;

/**
 * One newspaper from the configuration's paperData.
 */
public class PaperData {
    public String paper_id, paper_name, paper_url, view_type, paper_logo, logo_scale_type;

    public void setPaper_id(String paper_id) {
        this.paper_id = paper_id;
    }

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getPaper_url() {
        return paper_url;
    }

    public void setPaper_url(String paper_url) {
        this.paper_url = paper_url;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public String getPaper_logo() {
        return paper_logo;
    }

    public void setPaper_logo(String paper_logo) {
        this.paper_logo = paper_logo;
    }

    public String getLogo_scale_type() {
        return logo_scale_type;
    }

    public void setLogo_scale_type(String logo_scale_type) {
        this.logo_scale_type = logo_scale_type;
    }
}
