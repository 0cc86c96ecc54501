/*
 * Callback that receives the data object of a clicked item.
 */
package com.cynemex.base;

public interface OnItemClickListener<M> {

	public void onItemClicked(M data);

}
