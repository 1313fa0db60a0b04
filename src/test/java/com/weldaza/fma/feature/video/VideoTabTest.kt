/*
 * Exercises the Video tab: the category rows on the tab, a category's paged list with
 * pull-to-refresh, the empty and error states with retry, opening a video into a prepared player,
 * and image loading through the app's Glide setup. The helpers chain together. videoTab waits for
 * three category rows, row finds one by title among the laid-out children, and category opens its
 * "view all" and returns that screen's VideoAdapter once the first load ends. The library getter
 * exposes the stub's live videos object, so tests change its items to add content or force a
 * failure, and StubServer.reset is used to restore it before a retry.
 */
package com.weldaza.fma.feature.video

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.JsonParser
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.awaitUntil
import com.weldaza.fma.startMainOnTab
import com.weldaza.fma.feature.navigation.BottomNavigationActivity
import com.weldaza.fma.imaging.CircleBorderTransformation
import com.weldaza.fma.imaging.GlideApp
import com.weldaza.fma.imaging.ImageBindingAdapters
import com.weldaza.fma.injection.qualifiers.HttpClientQualifiers
import com.weldaza.fma.presentation.common.list.paging.AdapterFinder
import com.weldaza.fma.views.drawables.InitialsPlaceholderDrawable
import com.weldaza.fma.visibleTexts
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class VideoTabTest {
    private val library get() = StubServer.data().getAsJsonObject("videos")

    @Before
    fun startServer() = StubServer.start()

    /** The app from its start, on the Video tab once its categories show. */
    private fun videoTab(): BottomNavigationActivity {
        val activity = startMainOnTab(R.id.video_nav).get()
        // childCount counts the rows laid out, so 3 means every category row is bound. The safe
        // call tolerates the list not being inflated yet.
        awaitUntil { activity.list()?.childCount == 3 }
        return activity
    }

    private fun BottomNavigationActivity.list() = findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * Searches only the children currently attached to the RecyclerView, so a row scrolled out of
     * view is not found and first throws.
     */
    private fun BottomNavigationActivity.row(name: String) =
        (0 until list().childCount).map { list().getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text == name }

    /** Opens the category [name] from the tab; its screen once the first load has ended. */
    private fun BottomNavigationActivity.category(name: String): VideoAdapter {
        row(name).findViewById<View>(R.id.viewAll).performClick()
        // Two waits in order: the destination must switch first, then the shimmer must turn GONE,
        // which marks the end of the first load. The adapter is read only after both.
        awaitUntil { findNavController(R.id.nav_host_fragment).currentDestination?.id == R.id.videoCategoryFragment }
        awaitUntil { findViewById<View>(R.id.fragmentVideoCategoryShimmer)?.visibility == View.GONE }
        return AdapterFinder.findAdapter(list(), VideoAdapter::class.java)!!
    }

    /**
     * A null current list reads as no titles.
     */
    private val VideoAdapter.titles get() = currentList.orEmpty().map { it.title }

    @Test
    fun theTabListsTheCategoriesByNameWithTheirFirstVideos() {
        val tab = videoTab()
        // Category rows come in name order. Yoga's preview row holds four videos and Boxing's
        // holds none.
        assertEquals(listOf("Boxing", "Core", "Yoga"), (0 until 3).map { tab.list().getChildAt(it).findViewById<TextView>(R.id.title).text })
        assertEquals(4, tab.row("Yoga").findViewById<RecyclerView>(R.id.videoList).adapter!!.itemCount)
        assertEquals(0, tab.row("Boxing").findViewById<RecyclerView>(R.id.videoList).adapter!!.itemCount)
    }

    @Test
    fun aCategoryShowsItsVideosPageByPageAndPullingRefreshesThem() {
        val tab = videoTab()
        val videos = tab.category("Yoga")
        assertEquals("Yoga", tab.findViewById<Toolbar>(R.id.appToolbar).title)
        // pages of four: the fifth video comes with the second page
        awaitUntil { videos.itemCount == 5 }
        assertEquals(listOf("Sunrise Flow", "Power Vinyasa", "Hip Openers", "Evening Stretch", "Yin Basics"), videos.titles)

        // Adds a sixth video with category 1 to the live stub data. The open category sees it only
        // after a refresh, which pull triggers.
        library.getAsJsonArray("items").add(JsonParser.parseString(
            """{"videoId": "v106", "category": 1, "title": "Breath Work", "durationInSeconds": 300, "media": "breath-work.wav"}"""))
        tab.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).pull()
        // Once the new title is last, the count must be exactly 6 (5 before plus 1), so the
        // refresh replaced the list instead of adding a second copy.
        awaitUntil { videos.titles.lastOrNull() == "Breath Work" }
        assertEquals(6, videos.itemCount)
    }

    @Test
    fun aCategoryWithoutVideosSaysSoAndAFailedLoadOffersRetry() {
        val tab = videoTab()
        tab.category("Boxing")
        // Boxing has no videos, so its screen shows the empty layout with the "no videos" texts.
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.emptyLayout).visibility)
        assertEquals(listOf("No videos yet", "New videos will show here."), visibleTexts(tab.findViewById(R.id.emptyViewLayout)))

        // Returns to the tab and waits for its three rows, so the tab's own load has finished
        // before the stub's items are removed.
        tab.findNavController(R.id.nav_host_fragment).navigateUp()
        awaitUntil { tab.list()?.childCount == 3 }
        // With items gone from the stub, the Core category's load fails and the error texts with
        // Retry show in place of the list.
        library.remove("items")
        val videos = tab.category("Core")
        assertEquals(listOf("Can't reach the studio", "Check your connection and try again.", "Retry"),
            visibleTexts(tab.findViewById(R.id.emptyViewLayout)))

        // After the reset, Retry must show the shimmer at once, checked before any wait. It is
        // followed by Core's single video and a hidden empty layout.
        StubServer.reset()
        tab.findViewById<View>(R.id.refresh_button).performClick()
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.fragmentVideoCategoryShimmer).visibility)
        awaitUntil { videos.titles == listOf("Ten Minute Abs") }
        assertEquals(View.GONE, tab.findViewById<View>(R.id.emptyLayout).visibility)
    }

    @Test
    fun aVideoOpensItsDetailsWithThePlayerPreparedForItsMedia() {
        val tab = videoTab()
        // The first video in Yoga's preview row starts an intent carrying video_id v101, which is
        // used unchanged to build the details activity.
        tab.row("Yoga").findViewById<RecyclerView>(R.id.videoList).getChildAt(0).performClick()
        val intent = shadowOf(tab).nextStartedActivity
        assertEquals("v101", intent.getStringExtra("video_id"))

        val details = Robolectric.buildActivity(VideoDetailsActivity::class.java, intent).setup().get()
        val player = details.findViewById<PlayerView>(R.id.playerView).player!!
        // The expected URI is video_api_url followed by "media/" and the stub item's media file
        // name.
        awaitUntil { player.currentMediaItem != null }
        assertEquals("Sunrise Flow", details.findViewById<TextView>(R.id.title).text)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.video_api_url) + "media/sunrise-flow.wav", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        // Waits for either readiness or an error, so a failed prepare also ends the wait and
        // assertNull then reports it.
        awaitUntil { player.playbackState == Player.STATE_READY || player.playerError != null }
        assertNull(player.playerError)
    }

    @Test
    fun thumbnailsLoadThroughGlideAppAndMissingArtShowsThePlaceholder() {
        // Glide outlives a test (an earlier one may have built it): it is built again with this test's image client
        Glide.tearDown()
        val tab = videoTab()
        tab.category("Yoga")
        val thumbnails = (0 until 3).map { tab.list().getChildAt(it).findViewById<ImageView>(R.id.thumbnail) }
        // The first two thumbnails must become bitmaps. A live connection in the injected image
        // client's pool shows they were fetched through it, and the third must end on the
        // placeholder resource.
        awaitUntil { thumbnails[0].drawable is BitmapDrawable && thumbnails[1].drawable is BitmapDrawable }
        val imageClient = GlobalContext.get().get<OkHttpClient>(HttpClientQualifiers.imageHttpClientQualifier())
        assertTrue(imageClient.connectionPool.connectionCount() > 0)
        awaitUntil { shadowOf(thumbnails[2].drawable).createdFromResId == R.drawable.video_thumbnail_placeholder }
    }

    @Test
    fun imageOptionsGiveTheirPlaceholdersAndABorderedCircle() {
        // A themed context lets theme-dependent resources and colors resolve as they do in the
        // app.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val border = context.resources.getDimension(R.dimen.photo_border_width)
        val silhouette = GlideApp.with(context).load("").applyProfileSilhouette(context, R.color.aurora_neutral_2)
        // The silhouette option must carry a circle-border transformation with the photo border
        // width and the given neutral color, checked through equals on the transformation.
        assertEquals(CircleBorderTransformation(border, context.getColor(R.color.aurora_neutral_2)), silhouette.transformations[Bitmap::class.java])

        val initials = GlideApp.with(context).load("").applyInitialsPlaceholder(context, "JR")
        assertEquals(R.drawable.profile_picture_default, initials.placeholderId)
        assertEquals("JR", (initials.errorPlaceholder as InitialsPlaceholderDrawable).initials)
        // The literal is a Long because it exceeds Int.MAX_VALUE. toInt keeps the same 32 bits as
        // an Int color.
        assertEquals(CircleBorderTransformation(border, 0xFFE91E63.toInt()), initials.transformations[Bitmap::class.java])

        // what the layouts' image attributes load: the brand logo unless told otherwise, initials for a missing picture
        val view = ImageView(context)
        // With no image and "circleCrop", the view falls back to the brand logo. With initials
        // "JR" and "profileInitials", it shows an initials drawable instead.
        ImageBindingAdapters.bindImage(view, null, null, "circleCrop", null, 40)
        assertEquals(R.drawable.brand_logo, shadowOf(view.drawable).createdFromResId)
        ImageBindingAdapters.bindImage(view, null, "JR", "profileInitials", null, 40)
        assertEquals("JR", (view.drawable as InitialsPlaceholderDrawable).initials)

        val pool = GlideApp.get(context).bitmapPool
        // The 40 by 40 bitmap is wrapped through the bitmap pool and transformed to 40 by 40. The
        // result widens by the border on both sides, so a 3 px border gives 40 + 2 * 3 = 46, and
        // toInt drops any fraction (2.75 px counts as 2).
        val cropped = CircleBorderTransformation(border, 0).transform(context, BitmapResource.obtain(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), pool)!!, 40, 40)
        assertEquals(40 + 2 * border.toInt(), cropped.get().width)
    }

    /** What a pull past the refresh distance does: the layout calls its refresh listener (its animation needs a real screen). */
    private fun SwipeRefreshLayout.pull() = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.let { (it.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
}
