package com.valrilix.app.rei.localityzone

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactInstanceManager
import com.google.gson.JsonArray
import com.valrilix.app.R
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.viewbinder.ViewBinderAdapter
import com.valrilix.app.viewbinder.createAdapterFromArray
import org.greenrobot.eventbus.Subscribe

/**
 * The locality insights page: the sections that [REIViewModelImpl] loads for the "launchOptions"
 * of its intent (seo URL, location, preference, bhk, section, source page), each drawn by the
 * binder its model names, with the React instance and the shortlist helper that its injector sets.
 */
class REIActivity : HiltReiActivityBase() {

    @JvmField
    var reactInstanceManager: ReactInstanceManager? = null

    @JvmField
    var shortlistHelper: ShortlistObserver? = null

    /** Whether the locality on this page is shortlisted, as the React page last reported. */
    var isShortlistedLocality = false
        private set

    private val launchOptions: Bundle? get() = intent.getBundleExtra("launchOptions")

    private val viewModel by viewModels<REIViewModelImpl>()

    private var adapter: ViewBinderAdapter? = null
    private var binderClasses: Set<Class<*>> = emptySet()

    /** The page's locality filters, as the server sent them with the page (empty before it loads). */
    fun getFilterJson(): JsonArray = viewModel.getFilters() ?: JsonArray()

    /** The title of the page's locality list. */
    fun getSelectedTabKey(): String = viewModel.getLocalityListTitle().orEmpty()

    /** Buy or rent, as the page shows it. */
    fun getTransactType(): REITransactType = viewModel.getTransactType()

    /** Shows the page's sections for the transact type switched to ([TransactTypeChangedEvent]). */
    @Subscribe
    fun onTransactTypeChanged(event: TransactTypeChangedEvent) {
        viewModel.changeTransactType(event.transactType)
    }

    fun setShortlistedLocality(shortlisted: Boolean) {
        isShortlistedLocality = shortlisted
    }

    /** Scrolls the page to the section with the identifier [section], when it shows one. */
    fun scrollToSection(section: String) {
        val index = viewModel.buildViewModelsForTransact(viewModel.getUiModels())
            .indexOfFirst { (it as? REIBaseUIModel)?.identifier == section }
        if (index >= 0) findViewById<RecyclerView>(R.id.reiRecycler).scrollToPosition(index)
    }

    /** Shares the page's address, the launch options' "seoUrl". */
    fun shareRei() = AppUtils.shareText(launchOptions?.getString("seoUrl"), this)

    override fun onStart() {
        super.onStart()
        AppEventBus.getDefault().register(this)
    }

    override fun onStop() {
        AppEventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rei_page)
        findViewById<RecyclerView>(R.id.reiRecycler).layoutManager = LinearLayoutManager(this)
        val options = launchOptions
        viewModel.setReiParams(
            ReiParams(
                url = options?.getString("seoUrl"),
                locationId = options?.getString("locationId"),
                preference = options?.getString("preference"),
                bhk = options?.getString("bhk"),
                scrollToSection = options?.getString("scrollToSection"),
                srcPage = options?.getString("srcPage"),
                messageId = options?.getString("messageId"),
                referrerSection = options?.getString("referrer")
            )
        )
        viewModel.getUiModelsLiveData().observe(this) { outcome ->
            if (outcome is Outcome.Success) showSections(outcome.value.orEmpty())
        }
        viewModel.fetchData()
    }

    /** Draws the sections of the page's transact type, each with the binder of its model. */
    private fun showSections(models: List<REIBaseUIModel>) {
        setupToolbar(viewModel.getBasicDetails()?.title)
        val items = applyTrackingForType(
            viewModel.buildViewModelsForTransact(models).filterIsInstance<REIBaseUIModel>(),
            viewModel.getTransactType()
        )
        val binders = viewModel.buildBinders(models)
        val classes = binders.map { it.modelClass }.toSet()
        val shown = adapter?.takeIf { classes == binderClasses }
            ?: createAdapterFromArray(*binders.toTypedArray()).also {
                adapter = it
                binderClasses = classes
                findViewById<RecyclerView>(R.id.reiRecycler).adapter = it
            }
        shown.submitList(items) {
            launchOptions?.getString("scrollToSection")?.let { scrollToSection(it) }
        }
    }
}
