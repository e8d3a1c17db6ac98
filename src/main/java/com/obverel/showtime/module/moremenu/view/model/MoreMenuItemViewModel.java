/*
 * Immutable entry; Lombok adds a getter per field and a constructor taking id, type and title in
 * that order.
 */
package com.obverel.showtime.module.moremenu.view.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An entry of the more menu: the id and type of its item, and its title.
 */
@Getter
@AllArgsConstructor
public class MoreMenuItemViewModel {

    private final int id;
    private final int type;
    private final String title;
}
