/*
 * Plain two-field holder; Lombok generates the getters, the setters, an empty constructor and a
 * constructor taking the key and then the url.
 */
package com.obverel.showtime.common.presenter.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A social link of the application shown in the info bar: the key names the network (e.g.
 * "facebook"), the url is the page opened for it.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class InfoBarSocialPresenterModel {

    private String key;
    private String url;
}
