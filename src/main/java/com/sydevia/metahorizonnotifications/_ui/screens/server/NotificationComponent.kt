/*
 * Renders one notification as a Compose card with the app icon, time, app and device name, title,
 * and content text that can expand, plus a remove button and, for reply-type notifications, a
 * reply field. NotificationContent keeps its own UI state for the decoded icon, expansion,
 * overflow and whether a reply was sent. It reports user actions only through its two callbacks:
 * onRemove receives the uuid, and onResponse receives a ResponseData built from the id and the
 * typed text. getBigText chooses the expanded text and getTime formats the timestamp. The preview
 * shows the card inside the app theme using sampleData.
 */
package com.sydevia.metahorizonnotifications._ui.screens.server

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.withStyle

import com.sydevia.metahorizonnotifications.R
import com.sydevia.metahorizonnotifications.toImageBitmap
import com.sydevia.metahorizonnotifications._models.Data.NotificationData
import com.sydevia.metahorizonnotifications._models.Data.ResponseData
import com.sydevia.metahorizonnotifications._models.NotificationType
import com.sydevia.metahorizonnotifications.ui.theme.MetaHorizonNotificationsTheme

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Card layout: an outer bordered Row holds a Column with the main row of icon, text column and
 * action column, then an optional reply row. Removal and replies go only through the callbacks, so
 * the caller decides what happens to the card afterwards.
 */
@Composable
fun NotificationContent(
    notificationData: NotificationData,
    onResponse: (ResponseData) -> Unit,
    onRemove: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // These flags live only as long as this composition; leaving and re-entering composition
    // resets them, including hasResponded.
    var icon by remember { mutableStateOf<ImageBitmap?>(null) }
    // Set true only by the send button. Once true it hides the reply row and drops the reply term
    // from isTextExpandable.
    var hasResponded by remember { mutableStateOf(false) }
    // Toggled by the expand button and cleared after a send. It chooses the shown text, the line
    // limit, the arrow rotation and whether the reply row is visible.
    var isTextExpanded by remember { mutableStateOf(false) }
    // Written from onTextLayout after each layout, so the first composition sees false and
    // recomposes once the text has been measured.
    var isTextOverflowing by remember { mutableStateOf(false) }
    // Root container for the whole notification block (shared border + background)
    Row(
        modifier = modifier
            .padding(4.dp)
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(15.dp))
            .border(width = 1.dp, color = MaterialTheme.colorScheme.outline, shape = RoundedCornerShape(15.dp))
            .background(MaterialTheme.colorScheme.surface)
    ) {
        // Stacks the main row above the reply row so both share the outer border and background.
        Column(modifier = Modifier.fillMaxWidth()) {
            // Main content area: icon + column with texts and actions
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
            ) {
                // Keyed on Unit, so the conversion runs once each time this card enters
                // composition. It does not rerun if a different notificationData is passed to the
                // same composition. Until it finishes, icon stays null and the box stays empty.
                LaunchedEffect(Unit) {
                    icon = notificationData.applicationData.icon.toImageBitmap()
                }
                // size(48.dp) followed by padding(end = 8.dp) leaves a 40 dp wide by 48 dp tall
                // area, which matchParentSize makes the image fill.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .padding(end = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // App icon
                    icon?.let {
                        Image(
                            bitmap = it,
                            contentDescription = "App icon",
                            modifier = Modifier.matchParentSize()
                        )
                    }
                }
                // weight(1f) gives this column the width left after the 48 dp icon box, the 10 dp
                // spacer and the 56 dp action column.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Time aligned to top (position 1)
                    Text(
                        text = getTime(notificationData.timestamp) ?: "",
                        style = MaterialTheme.typography.titleSmall,
                        modifier = Modifier.padding(top = 4.dp),
                        textAlign = TextAlign.Center
                    )
                    // App name with device name to the right
                    Text(
                        text = buildAnnotatedString {
                            withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant)) {
                                append(notificationData.applicationData.name)
                            }
                            withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.secondary)) {
                                // Two spaces and brackets follow the app name; for example, name
                                // "Chat" and device "Tablet" produce "Chat  [Tablet]" in two
                                // colours.
                                append("  [" + notificationData.deviceName + "]")
                            }
                        }, style = MaterialTheme.typography.titleSmall,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                    // Spacer to separate app name from title
                    Spacer(Modifier.height(6.dp))
                    // Title bolded and larger
                    Text(
                        modifier = Modifier.fillMaxWidth(), text = notificationData.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium
                    )
                    // When expanded, the long text replaces the short content rather than being
                    // added to it.
                    Spacer(Modifier.height(6.dp))
                    // Content / big text (expandable)
                    val displayText = if (isTextExpanded) {
                        // getBigText falls back to content, so expanding a notification without
                        // long text only lifts the three-line limit.
                        getBigText(notificationData)
                    } else {
                        notificationData.content
                    }
                    // Collapsed, the text is cut at 3 lines and hasVisualOverflow reports whether
                    // anything was cut, which feeds isTextExpandable.
                    Text(
                        text = displayText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = if (isTextExpanded) Int.MAX_VALUE else 3,
                        modifier = Modifier.fillMaxWidth(),
                        onTextLayout = { textLayout ->
                            isTextOverflowing = textLayout.hasVisualOverflow
                        },
                        style = MaterialTheme.typography.titleSmall
                    )
                }
                // Fixed gap between the text column and the 56 dp action column.
                Spacer(Modifier.width(10.dp))
                Column(
                    modifier = Modifier
                        .width(56.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Passes uuid, not the id used for replies. The card does not hide itself, so
                    // it disappears only if the caller removes it from the list.
                    IconButton(
                        onClick = {
                            onRemove(notificationData.uuid)
                        }, modifier = Modifier.clip(RoundedCornerShape(100)),
                    ) {
                        Icon(
                            Icons.Default.Close,
                            contentDescription = "Remove",
                            tint = MaterialTheme.colorScheme.error,
                        )
                    }
                    // Keeps the expand button a fixed distance below the remove button.
                    Spacer(Modifier.height(20.dp))
                    // && binds tighter than ||, so this reads: big text present, or a reply type
                    // not yet answered, or collapsed text overflowing, or already expanded. Once
                    // expanded, maxLines is unlimited and hasVisualOverflow turns false, so the
                    // isTextExpanded term keeps the button visible for collapsing.
                    val isTextExpandable = !notificationData.contentBigText.isNullOrBlank() ||
                            notificationData.type == NotificationType.WITH_RESPONSE && !hasResponded
                            || isTextOverflowing || isTextExpanded
                    // With no long text, no pending reply and no overflow, the button is not shown
                    // at all, so a short plain notification has no way to expand.
                    if(isTextExpandable)
                        IconButton(
                            onClick = {
                                isTextExpanded = !isTextExpanded
                            }, modifier = Modifier
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.secondaryContainer),
                        ) {
                            // The same drawable serves both states: 0° while collapsed and 180°
                            // while expanded.
                            Icon(
                                painter = painterResource(R.drawable.arrow_down),
                                contentDescription = "",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .rotate(if (isTextExpanded) 180f else 0f),
                                tint = MaterialTheme.colorScheme.onSurface
                            )
                        }
                }
            }
            // Input row (if any)
            if (notificationData.type == NotificationType.WITH_RESPONSE) {
                // Remembered inside the type check, so it exists only while the type is
                // WITH_RESPONSE. It is not cleared after sending, but the row is hidden by then.
                var responseText by remember { mutableStateOf("") }
                // The reply row shows only while expanded and unanswered, so the expand button
                // also opens the reply field. After sending, hasResponded keeps it hidden and the
                // exit fades over 600 ms while shrinking.
                AnimatedVisibility(
                    visible = !hasResponded && isTextExpanded,
                    exit = fadeOut(animationSpec = tween(600)) + shrinkVertically()
                ) {
                    // The send button passes notificationData.id and the text as UTF-8 bytes from
                    // toByteArray; an empty field sends an empty array. It then sets hasResponded
                    // and collapses the card, which triggers the exit animation.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(7.dp))
                    ) {
                        // The container colours are transparent, so the card surface shows through
                        // and the 6 dp outline border forms the field's visible edge.
                        TextField(
                            value = responseText,
                            onValueChange = { responseText = it },
                            label = { Text("Reply...") },
                            modifier = Modifier
                                .weight(1f)
                                .padding(8.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .border(
                                    width = 1.dp,
                                    color = MaterialTheme.colorScheme.outline,
                                    shape = RoundedCornerShape(6.dp)
                                ),
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent,
                                disabledContainerColor = Color.Transparent
                            )
                        )
                        // Send button: circular icon button with filled background for contrast
                        IconButton(
                            onClick = {
                                onResponse(
                                    ResponseData(
                                        notificationData.id,
                                        responseText.toByteArray()
                                    )
                                )
                                hasResponded = true
                                isTextExpanded = false
                            },
                            modifier = Modifier
                                .padding(8.dp)
                                .padding(top = 5.dp)
                                .size(40.dp)
                                .clip(RoundedCornerShape(100))
                                .background(MaterialTheme.colorScheme.secondaryContainer)
                        ) {
                            // Decorative only. The onClick of the enclosing IconButton performs
                            // the send.
                            Icon(
                                imageVector = Icons.Default.Send,
                                contentDescription = "Send",
                                tint = MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Returns contentBigText unless it is null, empty or whitespace only. For example, "   " or null
 * gives content, and "Full body" gives "Full body".
 */
fun getBigText(notification: NotificationData): String {
    return if (notification.contentBigText.isNullOrBlank()) {
        notification.content
    } else {
        notification.contentBigText ?: notification.content
    }
}

/**
 * Formats as 24-hour hours and minutes in the device's default time zone; for example, timestamp 0
 * shows "00:00" on a UTC device but a different time elsewhere. A new formatter is built on each
 * call, and the result is never null.
 */
fun getTime(timestamp: Long): String? {
    return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp))
}


@Preview(showBackground = true)
@Composable
fun NotificationContentPreview() {
    // Shows the card with no-op callbacks, so the remove, expand and send buttons can be seen but
    // change nothing outside the card's own state.
    MetaHorizonNotificationsTheme {
        NotificationContent(
            notificationData = sampleData, onResponse = {}, onRemove = {},
        )
    }
}
