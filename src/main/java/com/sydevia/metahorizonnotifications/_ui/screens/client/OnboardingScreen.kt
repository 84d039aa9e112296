/*
 * Runs a four-page onboarding flow in a horizontal pager and calls onComplete from the last page.
 * One pager state and one coroutine scope are shared by the page callbacks and the indicator dots.
 * They are shared because animateScrollToPage suspends and so must be launched in a coroutine. On
 * pages 1 and 2 a row of three tappable dots appears under the pager. It reads currentPage on each
 * recomposition, so it shows and resizes as the user swipes.
 */
package com.sydevia.metahorizonnotifications._ui.screens.client

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sydevia.metahorizonnotifications.ui.screens.Onboarding0thScreen
import com.sydevia.metahorizonnotifications.ui.screens.Onboarding1stScreen
import com.sydevia.metahorizonnotifications.ui.screens.Onboarding2ndScreen
import com.sydevia.metahorizonnotifications.ui.screens.Onboarding3rdScreen
import com.sydevia.metahorizonnotifications.ui.theme.MetaHorizonNotificationsTheme
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnboardingScreen(
    onComplete: () -> Unit
) {
    // The count of 4 must match the when branches 0 to 3 below; a page past 3 would render an
    // empty column.
    val state = rememberPagerState(pageCount = { 4 })
    // Scroll animations launched here are cancelled when this composable leaves composition.
    val coroutineScope = rememberCoroutineScope()

    Scaffold { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the pager the height left over, keeping the dot row pinned to the
            // bottom of the column.
            HorizontalPager(
                state = state,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
            ) { page ->
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // There is no else branch, so any page index outside 0 to 3 draws nothing.
                    when (page) {
                        0 -> Onboarding0thScreen {
                            coroutineScope.launch {
                                state.animateScrollToPage(1)
                            }
                        }

                        1 -> Onboarding1stScreen()
                        2 -> Onboarding2ndScreen()
                        // Only the final page gets onComplete, so leaving onboarding is decided
                        // inside that page.
                        3 -> Onboarding3rdScreen(onComplete)
                    }
                }
            }
            // The dots are hidden on the intro page 0 and on the final page 3.
            if(state.currentPage == 1 || state.currentPage == 2) {
                Row(
                    modifier = Modifier
                        .padding(bottom = 20.dp)
                    ,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The page 1 dot is 30dp with a label when current and 16dp otherwise;
                    // aspectRatio keeps it square.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable { coroutineScope.launch { state.animateScrollToPage(1) } }
                            .size(if (state.currentPage == 1) 30.dp else 16.dp)
                            .aspectRatio(1f)
                            .background(MaterialTheme.colorScheme.primaryContainer),
                        contentAlignment = Alignment.Center

                    ) {
                        if (state.currentPage == 1) {
                            Text(text = "1")
                        }
                    }
                    Spacer(modifier = Modifier.size(10.dp))
                    // This dot shrinks to 18dp, not 16dp. On page 1 the dots measure 30, 18 and
                    // 16dp; on page 2 they measure 16, 30 and 16dp.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable { coroutineScope.launch { state.animateScrollToPage(2) } }
                            .size(if (state.currentPage == 2) 30.dp else 18.dp)
                            .aspectRatio(1f)
                            .background(MaterialTheme.colorScheme.primaryContainer),
                        contentAlignment = Alignment.Center
                    ) {
                        if (state.currentPage == 2) {
                            Text(text = "2")
                        }
                    }
                    Spacer(modifier = Modifier.size(10.dp))
                    // This dot stays at 16dp with no label, since the row never shows while page 3
                    // is current; tapping it jumps straight to the final page.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .clickable { coroutineScope.launch { state.animateScrollToPage(3) } }
                            .size(16.dp)
                            .background(MaterialTheme.colorScheme.primaryContainer),
                        contentAlignment = Alignment.Center
                    ) {}
                }
            }
        }
    }

}

@Preview(showSystemUi = true)
@Composable
fun PreviewOnboarding() {
    // The theme wrapper lets colorScheme.primaryContainer resolve in the preview; onComplete does
    // nothing here.
    MetaHorizonNotificationsTheme {
        OnboardingScreen(onComplete = {})
    }
}
