/*
 * Holds an ad placement's numeric id and name; only the id has a getter, and neither changes after
 * construction.
 */
package ads.placement;

public class Placement {

	private int id;
	private String placementName;

	public Placement(int id, String placementName, boolean isDefault) {
		this.id = id;
		this.placementName = placementName;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return "placement name: " + placementName + ", placement id: " + id;
	}
}
