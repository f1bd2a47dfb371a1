/*
 * DataHolder.Builder that keeps only column names: both withRow overloads throw
 * UnsupportedOperationException, so whatever it builds has no rows. The second constructor
 * argument is ignored.
 */
package unnamed;

import android.content.ContentValues;

import com.google.android.gms.common.data.DataHolder;

import java.util.HashMap;

public final class EmptyDataHolderBuilder extends DataHolder.Builder {

	public EmptyDataHolderBuilder(String[] columns, String dumb) {
		super(columns, null, null);
	}
	@Override
	public final DataHolder.Builder withRow(ContentValues row) {
		throw new UnsupportedOperationException("Cannot add data to empty builder");
	}
	@Override
	public final DataHolder.Builder withRow(HashMap<String, Object> row) {
		throw new UnsupportedOperationException("Cannot add data to empty builder");
	}
}
