/*
 * Mutable holder for one channel: seven public text fields, each with a setter, plus getters for
 * the fields the list and tap handling read. channel_id and is_live have setters only. view_type
 * is kept as text; the tests show it deciding whether a tap opens the YouTube app, the stream
 * player, the web screen, a video app or a browser. logo_scale_type is also text and sets the
 * logo's ImageView scale type in the list.
 */
package in.ralvovel.livenews.dataModel;

/**
 * One channel from the configuration's channelData; channel_youtube_id holds its URL or video id.
 */
public class ChannelData {
    public String channel_id, channel_name, channel_youtube_id, view_type, is_live, channel_logo, logo_scale_type;

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public String getChannel_youtube_id() {
        return channel_youtube_id;
    }

    public void setChannel_youtube_id(String channel_youtube_id) {
        this.channel_youtube_id = channel_youtube_id;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public String getChannel_logo() {
        return channel_logo;
    }

    public void setChannel_logo(String channel_logo) {
        this.channel_logo = channel_logo;
    }

    public String getLogo_scale_type() {
        return logo_scale_type;
    }

    public void setLogo_scale_type(String logo_scale_type) {
        this.logo_scale_type = logo_scale_type;
    }
}
