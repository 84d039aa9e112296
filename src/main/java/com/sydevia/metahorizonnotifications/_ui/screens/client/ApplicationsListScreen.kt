/*
 * Shows a scrollable list of applications, each with its icon, name and a notifications switch,
 * driven by a view model's UI state. ApplicationsListScreen collects that state, builds one
 * AppItem per app and picks each row's shape from its position in the list. A switch tap goes up
 * through the onClickItem callback to the screen, which asks the view model to flip that app's
 * flag. The switch shows isNotificationsEnabled.value, so its position follows that value rather
 * than the tap itself.
 */
package com.sydevia.metahorizonnotifications._ui.screens.client

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.sydevia.metahorizonnotifications._models.UI.ApplicationItem
import com.sydevia.metahorizonnotifications._viewmodels.ApplicationsListScreenViewModel

@Composable
fun ApplicationsListScreen(viewModel: ApplicationsListScreenViewModel) {
    // Collection pauses while the lifecycle is below STARTED, and reading uiState.value below
    // recomposes the list when the apps change.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    Box(contentAlignment = Alignment.TopStart) {
        LazyColumn (
            modifier = Modifier
                .fillMaxHeight(),
            contentPadding = PaddingValues(15.dp)
        ) {
            itemsIndexed(uiState.value.apps) { index, it ->
                AppItem(
                    it,
                    // Only the first and last rows get rounded outer corners
                    if (index == 0) {
                        RoundedCornerShape(topStartPercent = 20, topEndPercent = 20)
                    } else if (index == uiState.value.apps.lastIndex) {
                        // With a single app, index 0 is also lastIndex, but the first branch wins,
                        // so that lone row gets only its top corners rounded.
                        RoundedCornerShape(bottomEndPercent = 20, bottomStartPercent = 20)
                    } else {
                        RectangleShape
                    }
                ) {
                    // The inner it is the callback's item, the same entry as the outer one. The
                    // requested value is the negation of its current flag, not the switch's
                    // reported checked state.
                    viewModel.changeAppNotificationPermission(it, !it.isNotificationsEnabled.value)
                }
            }
        }
    }
}

@Composable
fun AppItem(
    item: ApplicationItem,
    borderShape: Shape,
    onClickItem: (ApplicationItem) -> Unit = {},
) {
    // The border uses the same shape as the clip, so the outline follows the rounded corners of
    // the first and last rows.
    Row (
        modifier = Modifier
            .clip(borderShape)
            .wrapContentHeight()
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.outlineVariant,
                shape = borderShape
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            Modifier
                .wrapContentHeight()
                .padding(horizontal = 10.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weights 1:3:1 give the icon a fifth of the row width, and aspectRatio(1f) keeps
            // it square.
            Image(
                modifier = Modifier
                    .weight(1f)
                    .aspectRatio(1f)
                    .padding(5.dp),
                bitmap = item.icon.asImageBitmap(),
                contentDescription = "Application icon",
            )
            Text(
                modifier = Modifier
                    .weight(3f)
                    .fillMaxHeight()
                    .padding(5.dp),
                text = item.name,
                textAlign = TextAlign.Start,
            )
            // The new checked value is ignored; only the item is passed up, and the parent decides
            // the new state.
            Switch(
                modifier = Modifier
                    .weight(1f)
                    .padding(5.dp),
                checked = item.isNotificationsEnabled.value,
                onCheckedChange = {
                    onClickItem.invoke(item)
                },
            )
        }
    }
}
