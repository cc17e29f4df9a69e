/*
 * Loader callbacks that build one ImageDownloadLoader per request. The args Bundle must hold the
 * int type and the imageName string; type 4 selects the picture folder and any other value the map
 * folder. When a load finishes the loader is destroyed, so the drawable is not kept here and the
 * same id can start a new load.
 */
package app.ui;

import android.app.LoaderManager;
import android.content.Loader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * Fetches an imported booking's station pictures (type 4) and maps (type 3) into the external
 * files dir.
 */
final class StationImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Drawable> {

	private BookingImportFragment fragment;

	StationImageLoaderCallbacks(BookingImportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Loader<Drawable> onCreateLoader(int id, Bundle args) {
		String baseUrl = args.getInt("type") == 4 ? "http://static.images.example/IMG/mobile/generic/station_pics/"
				: "http://static.images.example/IMG/mobile/generic/station_maps/";
		return new ImageDownloadLoader(fragment.getActivity(), baseUrl, args.getString("imageName"), false, 0);
	}

	@Override
	public void onLoadFinished(Loader<Drawable> loader, Drawable data) {
		fragment.getLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public void onLoaderReset(Loader<Drawable> loader) {
	}
}
