/*
 * A card detail presenter model with extra company and theatre fields. Its constructors chain to
 * `CardDetailPresenterModel`. The full one has no native-ticket flag: it always passes false, so
 * `isTicketServiceNative` is false for every instance. The company and theatre ids, titles and
 * subtitles are filled through setters after construction and stay null until then.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model;

import com.obverel.juice.model.Audio;
import com.obverel.juice.model.Image;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A card detail that also names the company the show belongs to and the theatre it plays in;
 * tickets are never sold by a native ticket service here.
 */
public class TuttoDanzaCardDetailPresenterModel extends CardDetailPresenterModel {

    /**
     * Null until `setCompanyId` is called; neither constructor sets any company or theatre field.
     */
    private String companyId;
    private String companyTitle;
    private String companySubtitle;
    private String theatreId;
    private String theatreTitle;
    private String theatreSubtitle;

    public TuttoDanzaCardDetailPresenterModel(String id, String title, String subtitle, String html,
            List<Image> images, List<Date> dates) {
        // Only the core content is set; type, flags, urls and the company and theatre fields keep
        // their defaults.
        super(id, title, subtitle, html, images, dates);
    }

    public TuttoDanzaCardDetailPresenterModel(String id, int type, int ancestorType, Integer poiId,
            boolean sharable, boolean buyable, boolean bookable, String title, String subtitle,
            String freeField1, String duration, String location, String html, String favouriteId,
            String defaultTicketUrl, Map<Date, String> ticketUrlMap, String defaultBookingUrl,
            Map<Date, String> bookingUrlMap, String bookingEmailRecipient, String sharingUrl,
            String freeFieldA, List<Image> images, List<Audio> audios, List<Date> dates,
            String sharingPrecompiledText) {
        // The fifth argument is the native-ticket flag of the base constructor, fixed to false
        // here.
        super(id, type, ancestorType, poiId, false, sharable, buyable, bookable, title, subtitle,
                freeField1, duration, location, html, favouriteId, defaultTicketUrl, ticketUrlMap,
                defaultBookingUrl, bookingUrlMap, bookingEmailRecipient, sharingUrl, freeFieldA,
                images, audios, dates, sharingPrecompiledText);
    }

    /**
     * May be null if the loader found no company.
     */
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyTitle() {
        return companyTitle;
    }

    public void setCompanyTitle(String companyTitle) {
        this.companyTitle = companyTitle;
    }

    public String getCompanySubtitle() {
        return companySubtitle;
    }

    public void setCompanySubtitle(String companySubtitle) {
        this.companySubtitle = companySubtitle;
    }

    /**
     * May be null if the loader found no theatre.
     */
    public String getTheatreId() {
        return theatreId;
    }

    public void setTheatreId(String theatreId) {
        this.theatreId = theatreId;
    }

    public String getTheatreTitle() {
        return theatreTitle;
    }

    public void setTheatreTitle(String theatreTitle) {
        this.theatreTitle = theatreTitle;
    }

    public String getTheatreSubtitle() {
        return theatreSubtitle;
    }

    public void setTheatreSubtitle(String theatreSubtitle) {
        // The setters just store values; nothing else updates or checks them.
        this.theatreSubtitle = theatreSubtitle;
    }
}
