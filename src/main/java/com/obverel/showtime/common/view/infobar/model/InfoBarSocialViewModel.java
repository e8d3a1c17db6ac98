/*
 * Pairs one InfoBarView.Channel with the url string it opens, through Lombok accessors; nothing
 * here checks either value.
 */
package com.obverel.showtime.common.view.infobar.model;

import com.obverel.showtime.common.view.infobar.InfoBarView;

import lombok.Getter;
import lombok.Setter;

/**
 * An info bar channel to show, with the url it opens.
 */
@Getter
@Setter
public class InfoBarSocialViewModel {

    private InfoBarView.Channel channel;
    private String url;
}
