package app.ui;

import android.view.View;

public abstract class TabViewProvider {

    /**
     * Paging stays off unless a subclass overrides this.
     */
    public boolean isPagingEnabled(){
    	return false;
    }
    
    public interface ViewProvider<D> {

        /**
         * @return the view for the given id
         */
        public View createView(int drawableId);
    }
}
