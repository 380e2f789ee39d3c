package ads.placement;

/**
 * What a placement's reward calls back; PlacementReward holds one, which may be null.
 */
public interface RewardCallback {
}
