/*
 * Carries the season screen's data from presenter to view: whether a season exists, a title, a
 * subtitle and one model per card. Every value is set once in the constructor and is only read
 * back through getters. The card list is stored by reference, so later changes to the caller's
 * list show through here.
 */
package com.obverel.showtime.vipercomponent.season.seasonpresenter.model;

import java.util.List;

// model from presenter to view
public class SeasonPresenterModel
{
    private boolean                          seasonPresent;
    private String                           title;
    private String                           subtitle;
    /**
     * Holds whatever list the constructor received, null included, since nothing here checks it.
     */
    private List<SeasonCardPresenterModel>   cardPresenterModels;

    public SeasonPresenterModel(boolean    seasonPresent,
                                String     title,
                                String     subtitle,
                                List<SeasonCardPresenterModel> cardPresenterModels)
    {
        this.seasonPresent = seasonPresent;
        this.title = title;
        this.subtitle = subtitle;
        this.cardPresenterModels = cardPresenterModels;
    }

    public boolean isSeasonPresent()
    {
        return seasonPresent;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public List<SeasonCardPresenterModel> getCardPresenterModels()
    {
        return cardPresenterModels;
    }
}
