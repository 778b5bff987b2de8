package com.ironsource.mediationsdk.model;

/** Stand-in for the ironSource SDK's rewarded video placement. */
public class Placement {
    private final int id;
    private final String name;
    private final boolean isDefault;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(int id, String name, boolean isDefault, String rewardName, int rewardAmount) {
        this.id = id;
        this.name = name;
        this.isDefault = isDefault;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public int getPlacementId() { return id; }
    public String getPlacementName() { return name; }
    public boolean isDefault() { return isDefault; }
    public String getRewardName() { return rewardName; }
    public int getRewardAmount() { return rewardAmount; }
}
