package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drabenor.apps.pelisvideosplus.R

/**
 * By default LoadStateAdapter shows its single row only while the state is Loading or Error, so
 * bindLoadState normally sees just those two.
 */
class LoaderAdapter(private val retryCallback: () -> Unit): LoadStateAdapter<LoaderAdapter.LoaderViewHolder>() {

    class LoaderViewHolder(view: View, retry: () -> Unit) : RecyclerView.ViewHolder(view){

        /**
         * The retry listener is attached once, when the holder is created. Every rebind keeps the
         * callback that was passed to create.
         */
        init {
            view.findViewById<Button>(R.id.btnRetry).setOnClickListener {
                retry.invoke()
            }


        }


        companion object {
            /*  We create a static method to create the view
                 holder, this will be used in the onCreateViewHolder method of the adapter.
             */
            fun create(parent: ViewGroup, retry: () -> Unit): LoaderViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_content_loader, parent, false)
                return LoaderViewHolder(view, retry)
            }
        }

        /**
         * Properties are initialized in declaration order, after the init block above, so that
         * block must not use loaderLayout.
         */
        private val loaderLayout: MotionLayout = view.findViewById(R.id.mlLoader)

        fun bindLoadState(loadState: LoadState) {
            // Any state other than Loading, in practice Error, takes the second branch.
            if (loadState is LoadState.Loading)
                loaderLayout.transitionToStart()
            else
                loaderLayout.transitionToEnd()

        }

    }

    /*We override onBindViewHolder the method
     that will be called when the load state changes, in this case we call the bindLoadState
     method of the view holder passing the new load state.*/
    override fun onBindViewHolder(holder: LoaderViewHolder, loadState: LoadState) {
        holder.bindLoadState(loadState)
    }

    /* We override onCreateViewHolder the method that will be called when the loading view
     needs to be created, this is where we create the view using static method.*/
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoaderViewHolder {
        // The load state is ignored here. The holder is the same for every state and receives the
        // state in onBindViewHolder.
        return LoaderViewHolder.create(parent, retryCallback)
    }
}
