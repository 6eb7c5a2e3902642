package tsou.test;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test shadow: every Geocoder of the app finds the addresses that the test sets. */
@Implements(Geocoder.class)
public class ShadowCityGeocoder {

	/**
	 * This list is returned whatever the coordinates and maxResults, never trimmed.
	 */
	static List<Address> sAddresses = new ArrayList<Address>();

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		return sAddresses;
	}
}
