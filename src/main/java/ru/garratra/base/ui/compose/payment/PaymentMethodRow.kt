/*
 * Renders a horizontally scrolling row of payment-method cards. A fixed add card comes first, then
 * one card per item showing its maskedPan, with a badge on any card equal to selectedItem.
 * BoxWithConstraints measures the available width so each card can be sized to fit two across the
 * visible area after padding and spacing. Clicks go back to the caller: the add card calls
 * onAddItemClick and each method card calls onItemClick with its index in items. No selection
 * state is kept here, so the caller must pass a new selectedItem to move the badge.
 */
package ru.garratra.base.ui.compose.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.garratra.base.R
import ru.garratra.base.data.model.payment_method.UserPaymentMethod
import ru.garratra.base.ui.compose.theme.GreyBright as greyBright
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.GreyStroke as greyStroke
import ru.garratra.base.ui.compose.theme.InterMedium14 as interMedium14
import ru.garratra.base.ui.compose.theme.InterMedium18 as interMedium18
import ru.garratra.base.ui.compose.theme.InterMedium32 as interMedium32
import ru.garratra.base.ui.compose.theme.White as white
import ru.garratra.core__android.resources.pxToDpFloat

/**
 * Fixed key for the add card, so LazyRow keeps that item's identity separate from the method
 * cards, which use the default keys of itemsIndexed.
 */
private const val KEY_ADD_METHOD_ITEM = "add-method-item"

/**
 * Number of cards that fit across the visible width. Only the card-width formula below uses it,
 * and the add card counts as one of these slots.
 */
private const val MENU_ROW_DISPLAY_ITEMS = 2

@Composable
fun PaymentMethodRow(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = 16.dp,
    itemSpacing: Dp = 8.dp,
    items: List<UserPaymentMethod> = listOf(),
    selectedItem: UserPaymentMethod? = null,
    onAddItemClick: () -> Unit = {},
    onItemClick: (Int) -> Unit = {},
) {
    // Card width is the usable width divided evenly among MENU_ROW_DISPLAY_ITEMS cards. For
    // example, with 360dp of width and the default 16dp padding and 8dp spacing, the result is
    // (360 - (32 + 8)) / 2 = 160dp per card.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
    ) {
        //Считаем ширину экрана
        val width = constraints.maxWidth.pxToDpFloat().dp
        //Считаем ширину одного итема с учетом отступов между ними
        val singleCardWidth =
            (width - (horizontalPadding * 2 + itemSpacing * (MENU_ROW_DISPLAY_ITEMS - 1))) / MENU_ROW_DISPLAY_ITEMS

        // contentPadding and spacedBy use the same horizontalPadding and itemSpacing as the width
        // formula. If either is changed here without changing the formula, two cards will no
        // longer fit the width exactly.
        LazyRow(
            Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            item(KEY_ADD_METHOD_ITEM) {
                // Clipping comes before clickable so the press ripple stays inside the rounded
                // corners. Padding comes last, so the 16dp inset lies inside the clickable area.
                // Unlike the method cards, this card has no background fill, only the border.
                Column(
                    Modifier
                        .width(singleCardWidth)
                        .height(120.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .border(
                            1.dp, color = greyStroke,
                            shape = RoundedCornerShape(22.dp)
                        )
                        .clickable { onAddItemClick() }
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {
                    Image(
                        painter = painterResource(id = R.drawable.application___add_small),
                        contentDescription = null
                    )
                    // The weighted spacer uses up the free height of the 120dp card, which pushes
                    // the label to the bottom.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = stringResource(id = R.string.application___add),
                        color = greyDark,
                        style = interMedium18
                    )
                }
            }
            // The index passed to onItemClick is the position in items and does not count the add
            // card in front of it. When items is empty, only the add card is shown.
            itemsIndexed(items = items) { index, item ->
                Column(
                    Modifier
                        .width(singleCardWidth)
                        .height(120.dp)
                        .clip(RoundedCornerShape(22.dp))
                        .background(color = greyBright)
                        .border(
                            1.dp, color = greyStroke,
                            shape = RoundedCornerShape(22.dp)
                        )
                        .clickable { onItemClick(index) }
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The card icon is tinted greyDark, while the add icon keeps its own
                        // colours.
                        Image(
                            painter = painterResource(id = R.drawable.application___bank_card),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(color = greyDark)
                        )
                        // The comparison uses ==, so every card whose item equals selectedItem
                        // gets the badge. When selectedItem is null, no card gets it.
                        if (item == selectedItem) {
                            // This spacer pushes the badge to the right edge of the icon row.
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = stringResource(id = R.string.application___card_selected),
                                modifier = Modifier
                                    .background(
                                        color = greyDark,
                                        shape = RoundedCornerShape(10.dp)
                                    )
                                    .padding(
                                        horizontal = 8.dp,
                                        vertical = 4.dp
                                    ),
                                color = white,
                                style = interMedium14
                            )
                        }
                    }
                    // As on the add card, this spacer keeps the masked number at the bottom of the
                    // card.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = item.maskedPan,
                        color = greyDark,
                        style = interMedium32
                    )
                }
            }
        }
    }
}
