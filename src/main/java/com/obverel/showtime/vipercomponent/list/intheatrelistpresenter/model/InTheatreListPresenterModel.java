/*
 * Extends the card list content with the flags the in-theatre list needs to explain an empty
 * result. Three flags are fixed by the constructor along with the rest of the content; only
 * permissionEnabled stays settable. The copy override rebuilds this subclass, runs it through the
 * base copyInto for the shared settable fields, and then carries over permissionEnabled, which
 * copyInto does not handle.
 */
package com.obverel.showtime.vipercomponent.list.intheatrelistpresenter.model;

import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;

import java.util.List;
import java.util.Set;

/**
 * Content of the in-theatre list with the conditions it is shown under, so that an empty list
 * can say which one is unmet: regions in the content, the location permission (set by the
 * presenter), the Bluetooth provider and the device inside a region.
 */
public class InTheatreListPresenterModel extends CardListPresenterModel {

    private final boolean regionsPresent;
    private final boolean bluetoothEnabled;
    private final boolean insideAnyRegion;
    /**
     * Not final and not a constructor argument, so it is false until setPermissionEnabled is
     * called.
     */
    private boolean permissionEnabled;

    public InTheatreListPresenterModel(int type, int firstSelectedGroupId, CardList.ItemType itemType,
                                       String title, Set<String> tags, List<CardListGroupPresenterModel> groups,
                                       boolean regionsPresent, boolean bluetoothEnabled, boolean insideAnyRegion) {
        super(type, firstSelectedGroupId, itemType, title, tags, groups);
        this.regionsPresent = regionsPresent;
        this.bluetoothEnabled = bluetoothEnabled;
        this.insideAnyRegion = insideAnyRegion;
    }

    @Override
    public CardListPresenterModel copy(List<CardListGroupPresenterModel> groups) {
        // Building this subtype keeps the region, Bluetooth and inside-region flags on the copy;
        // the base copy would return a plain CardListPresenterModel without them.
        InTheatreListPresenterModel copy = copyInto(new InTheatreListPresenterModel(getType(),
                getFirstSelectedGroupId(), getItemType(), getTitle(), getTags(), groups,
                regionsPresent, bluetoothEnabled, insideAnyRegion));
        // Without this line, a copy with new groups would always report the permission as off.
        copy.permissionEnabled = permissionEnabled;
        return copy;
    }

    public boolean areRegionsPresent() {
        return regionsPresent;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothEnabled;
    }

    public boolean isInsideAnyRegion() {
        return insideAnyRegion;
    }

    public boolean isPermissionEnabled() {
        return permissionEnabled;
    }

    public void setPermissionEnabled(boolean permissionEnabled) {
        this.permissionEnabled = permissionEnabled;
    }
}
