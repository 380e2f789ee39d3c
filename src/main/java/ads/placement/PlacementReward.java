/*
 * Describes a placement's reward: id, placement name, an enabled flag, the reward name, its amount
 * and a RewardCallback, all set once in the constructor and read through getters.
 */
package ads.placement;

public class PlacementReward{
	private int id;
	private String placementName;
	private boolean enabled;
	private String rewardName;
	private int amount;
	/**
	 * Stored as given and handed back by getCallback; this class never invokes it.
	 */
	private RewardCallback callback;

	public PlacementReward(int id, String placementName, boolean enabled, String rewardName, int amount, RewardCallback callback) {
		this.id = id;
		this.placementName = placementName;
		this.enabled = enabled;
		this.rewardName = rewardName;
		this.amount = amount;
		this.callback = callback;
	}

	public RewardCallback getCallback() {
		return callback;
	}

	public int getId() {
		return id;
	}

	public String getPlacementName() {
		return placementName;
	}

	public int getAmount() {
		return amount;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getRewardName() {
		return rewardName;
	}
	
	@Override
	public String toString() {
		// Leaves out the id, the enabled flag and the callback.
		return "placement name: " + placementName + ", reward name: " + rewardName + " , amount: " + amount;
	}
}
