/*
 * Plain mutable holder for one sale: per-item counts starting at zero, category and skin name
 * lists, an end time, an identifier, an image string and a level.
 */
package com.galrovel.hairdash.utilities.manager.iap;

import java.util.ArrayList;
import java.util.List;

public class SaleData {
    public int gems = 0;
    public int gold = 0;
    public int laurels = 0;
    public int shieldScrolls = 0;
    public int slowmoScrolls = 0;
    public int scoreScrolls = 0;
    public int killallScrolls = 0;
    public int revivePotions = 0;
    public int chargeBoosters = 0;
    public int durationBoosters = 0;
    public int shieldPotions = 0;
    public int critsPotions = 0;

    public final List<String> categories = new ArrayList<>();
    public final List<String> skins = new ArrayList<>();

    public long endTime;
    public String identifier;

    public String imageBase64;

    public int level;

    /**
     * Reports only gold and gems; the other counts and the lists are left out.
     */
    @Override
    public String toString() {
        return "gold: " + gold + ", gems: " + gems;
    }

}
