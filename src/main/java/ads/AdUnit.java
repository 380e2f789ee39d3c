package ads;

/**
 * One ad unit of the ad network, named by its id.
 */
public class AdUnit {

	private final String id;

	public AdUnit(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// Only toString reads the id; units compare by identity, not by id.
		return "ad unit: " + id;
	}
}
